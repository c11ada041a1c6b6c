package com.cyvalor.edrive.coach;

/**
 * Menu resource type 0x0d. menu_main is entry 0.
 */
public final class R$menu {
    public static final int menu_main=0x7f0d0000;
    
    
}

// A plain stand-in for the Umeng push SDK (com.umeng.message): not Umeng's code.
// The pushed message; the app only passes it on and reads none of its fields.
package com.umeng.message.a;

public class a {
}

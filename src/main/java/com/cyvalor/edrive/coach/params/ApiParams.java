/*
 * Builds the parameter list for each server call through ParamBuilder, so every value is sent as
 * text and a null value throws while the list is built. MODELID and the value 2 sent as system or
 * device_type are constants repeated across several requests.
 */
package com.cyvalor.edrive.coach.params;

import com.cyvalor.edrive.coach.core.ParamBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

public class ApiParams {

    /**
     * Shared by basicParams and loginParams, so both send the same modelid.
     */
    private static final int MODELID=5;

    /**
     * 公共参数
     */
    public static List<NameValuePair> basicParams(){
        ParamBuilder builder=new ParamBuilder();
        // Produces modelid=5 and system=2, the parameters UpdateChecker posts for its version
        // check.
        builder.add("modelid",MODELID);
        builder.add("system",2);
        return builder.toList();
    }
    /**
     * 意见反馈
     * @param userId    用户id
     * @param content   意见或建议
     */
    public static List<NameValuePair> feedbackParams(int userId,String content){
        ParamBuilder builder=new ParamBuilder();
        builder.add("userid",userId);
        // A null content throws in ParamBuilder.add.
        builder.add("content",content);
        return builder.toList();
    }

    /**
     * 注册设备Token
     * @param deviceToken   设备Token
     */
    public  static List<NameValuePair> deviceTokenParams(String deviceToken){
        ParamBuilder builder=new ParamBuilder();
        builder.add("device_token",deviceToken);
        // This is the same device_type value that loginParams sends.
        builder.add("device_type",2);
        return builder.toList();
    }
    /**
     * 验证码
     * @param phone 手机号
     * @param code  短信验证码
     */
    public  static List<NameValuePair> verifyCodeParams(String phone,String code){
        ParamBuilder builder=new ParamBuilder();
        builder.add("phone",phone);
        // The code is sent under the key very.
        builder.add("very",code);
        return builder.toList();
    }
    /**
     * 用户登录
     * @param username      用户名
     * @param password      密码
     * @param deviceToken   设备Token
     */
    public  static List<NameValuePair> loginParams(String username,String password,String deviceToken){
        ParamBuilder builder=new ParamBuilder();
        builder.add("username",username);
        // The password is sent as given; ParamBuilder logs only the key names.
        builder.add("password",password);
        // A null device token throws in ParamBuilder.add, so callers need a non-null token.
        builder.add("device_token",deviceToken);
        builder.add("device_type",2);
        builder.add("modelid",MODELID);
        return builder.toList();
    }

    /**
     * 分类参数
     */
    public  static List<NameValuePair> categoryParams(){
        ParamBuilder builder=new ParamBuilder();
        // The category id is fixed at 20.
        builder.add("catid",20);
        return builder.toList();
    }
    /**
     * token参数
     */
    public  static List<NameValuePair> tokenParams(String token){
        ParamBuilder builder=new ParamBuilder();
        builder.add("token",token);
        return builder.toList();
    }

    /**
     * 密码登录
     */
    public  static List<NameValuePair> passwordLoginParams(String phone,String password){
        ParamBuilder builder=new ParamBuilder();
        builder.add("phone",phone);
        builder.add("password",password);
        return builder.toList();
    }

    /**
     * 上传头像
     * @param fileName  文件路径
     */
    public static List<NameValuePair> avatarParams(String fileName){
        ParamBuilder builder=new ParamBuilder();
        // The file path itself is sent as a text value under __avatar1, not the file contents.
        builder.add("__avatar1",fileName);
        return  builder.toList();
    }
}

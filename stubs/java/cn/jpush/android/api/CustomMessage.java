// Stand-in for the JPush (Jiguang) SDK: a custom (pass-through) message, which the app shows itself.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
}

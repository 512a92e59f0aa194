/*
 * Keeps one cached Gson TypeToken for each Msg response shape, so callers can deserialize
 * parameterized types such as Msg<List<App>> that a plain Class literal cannot express. Each
 * getter returns the java.lang.reflect.Type captured by its token, ready to pass to Gson.fromJson.
 */
package com.app.util;

import com.app.bean.App;
import com.app.bean.AppClassify;
import com.app.bean.Ini;
import com.app.bean.Msg;
import com.app.bean.Notice;
import com.app.ui.share.bean.ShareResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GsonHelper {
    /**
     * The tokens are built once when the class loads, so every getter call returns the same Type
     * object.
     */
    private static final TypeToken<Msg<List<App>>> MSG_LIST_APP_TYPE = new MsgListAppTypeToken();
    private static final TypeToken<Msg<App>> MSG_APP_TYPE = new MsgAppTypeToken();
    private static final TypeToken<Msg<List<AppClassify>>> MSG_LIST_APP_CLASSIFY_TYPE = new MsgListAppClassifyTypeToken();
    private static final TypeToken<Msg<Ini>> MSG_INI_TYPE = new MsgIniTypeToken();
    private static final TypeToken<Msg<ShareResponse>> MSG_SHARE_RESPONSE_TYPE = new MsgShareResponseTypeToken();
    private static final TypeToken<Msg<List<Notice>>> MSG_LIST_NOTICE_TYPE = new MsgListNoticeTypeToken();
    /**
     * Each getter's result is meant to be the second argument of Gson.fromJson(json, type).
     */
    public static Type getMsgAppType() { return MSG_APP_TYPE.getType(); }
    public static Type getMsgIniType() { return MSG_INI_TYPE.getType(); }
    public static Type getMsgListAppClassifyType() { return MSG_LIST_APP_CLASSIFY_TYPE.getType(); }
    public static Type getMsgListAppType() { return MSG_LIST_APP_TYPE.getType(); }
    public static Type getMsgListNoticeType() { return MSG_LIST_NOTICE_TYPE.getType(); }
    public static Type getMsgShareResponseType() { return MSG_SHARE_RESPONSE_TYPE.getType(); }
    /**
     * Subclassing TypeToken with concrete type arguments lets Gson read the full generic type from
     * the superclass at runtime, which erasure would otherwise drop. The private constructors
     * limit instances to the static fields above, and the same pattern repeats for the five
     * classes below.
     */
    public static class MsgListAppTypeToken extends TypeToken<Msg<List<App>>> {
        private MsgListAppTypeToken() {}
    }

    public static class MsgAppTypeToken extends TypeToken<Msg<App>> {
        private MsgAppTypeToken() {}
    }

    public static class MsgListAppClassifyTypeToken extends TypeToken<Msg<List<AppClassify>>> {
        private MsgListAppClassifyTypeToken() {}
    }

    public static class MsgIniTypeToken extends TypeToken<Msg<Ini>> {
        private MsgIniTypeToken() {}
    }

    public static class MsgShareResponseTypeToken extends TypeToken<Msg<ShareResponse>> {
        private MsgShareResponseTypeToken() {}
    }

    public static class MsgListNoticeTypeToken extends TypeToken<Msg<List<Notice>>> {
        private MsgListNoticeTypeToken() {}
    }
}

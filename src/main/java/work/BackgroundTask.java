package work;

import com.app.bean.Msg;
import com.app.util.GsonHelper;
import com.app.util.ApiUrl;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import network.NetworkManager;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 按 code 在后台执行: 22 从商店加载推荐应用列表
 */
public final class BackgroundTask implements Callable<Object> {
    public final int code;

    public BackgroundTask(int code) {
        this.code = code;
    }

    @Override
    public Object call() throws Exception {
        switch (code) {
            case 22:
                return post("application_find", new FormBody.Builder().build(), GsonHelper.getMsgListAppType());
        }
        return null;
    }

    public static Object post(String act, FormBody form, Type type) throws Exception {
        Request request = new Request.Builder().url(ApiUrl.build(act)).post(form).build();
        String body = NetworkManager.config.client.newCall(request).execute().body().string();
        return ((Msg) new Gson().fromJson(body, type)).msg;
    }
}

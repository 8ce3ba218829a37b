/*
 * Adapts OkHttp's callback to a JSON envelope and hands every outcome to a task on TaskExecutor,
 * so subclasses only implement onSuccess and onError. A transport failure, a non-200 HTTP status,
 * an unparseable body and an envelope whose code is not 200 all end in onError, each with its own
 * code and message.
 */
package erp.sankuai.com.component.erppay.plantform.interf;

import android.text.TextUtils;

import erp.sankuai.com.component.erppay.plantform.utils.TaskExecutor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *
 * 接口请求回调
 */
public abstract class ApiCallback implements Callback {

    @Override
    public void onFailure(Call call, final IOException e) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                onError(4096, "网络异常");
            }
        });
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // The body is read here, on OkHttp's thread, before the hand-off, so the task only parses
        // a string.
        final String body = response.body().string();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (response.code() == 200) {
                    try {
                        JSONObject result = new JSONObject(body);
                        int code = result.optInt("code");
                        // optInt returns 0 when "code" is absent, so an envelope without it goes
                        // to onError.
                        if (code == 200) {
                            onSuccess(result.optString("data"));
                        } else {
                            String error = result.optString("error");
                            // optString gives an empty string when "error" is missing, so "msg" is
                            // tried next.
                            if (TextUtils.isEmpty(error)) {
                                error = result.optString("msg");
                            }
                            onError(code, error);
                        }
                    } catch (JSONException ex) {
                        onError(4097, "数据异常");
                    }
                } else {
                    onError(response.code(), TextUtils.isEmpty(response.message()) ? "服务异常" : response.message());
                }
            }
        });
    }

    public abstract void onSuccess(String result);

    public abstract void onError(int code, String message);

}

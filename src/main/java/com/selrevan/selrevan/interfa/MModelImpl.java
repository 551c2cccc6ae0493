/*
 * Sends a form POST through OkHttpUtils and turns the JSON reply into a single outcome on a
 * MyListener, followed by onCompleted. loadData only wraps post. A reply succeeds only when its
 * code field reads 200 and its data field is present and not null. Every other reply, a transport
 * error or a parse error becomes onFailure.
 */
package com.selrevan.selrevan.interfa;

import cc.shinichi.library.tool.GsonTools;
import cc.shinichi.library.tool.LogUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class MModelImpl<T> implements MModel<T> {

    private void post(final Class<T> claz, final String url, Map<String, String> pram, final MyListener myListener) {
            // The URL doubles as the request tag, so cancelling by URL stops every pending request
            // sent to that same URL.
            OkHttpUtils.post().url(url).tag(url).params(pram).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.i(e.getMessage()+"  "+id);
                    myListener.onFailure(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i(response+"  "+url);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("code").equals("200")){
                            if (jsonObject.has("data") && !jsonObject.isNull("data")){
                                // With a null class, the raw reply string goes through the untyped
                                // listener. Otherwise GsonTools maps the whole reply, not only its
                                // data field, into claz.
                                if(claz== null)
                                    myListener.onSuccess(response);
                                else
                                    myListener.onSuccess(GsonTools.getObj(response, claz));
                            }else{
                                // A 200 code with missing or null data is still reported as a
                                // failure, carrying the no-more-data message.
                                myListener.onFailure("没有更多数据");
                            }
                        }
                        else{
                            myListener.onFailure(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        myListener.onFailure(e.getMessage());
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    // onAfter runs after either outcome, so onCompleted follows every success or
                    // failure report.
                    myListener.onCompleted();
                }
            });
    }

    /**
     * 加载数据
     * @param url 加载的地址
     * @param pram 数据
     * @param myListener 回调
     */
    @Override
    public void loadData(Class<T> claz, String url, Map<String, String> pram, MyListener<T> myListener) {
        try {
            post(claz,url, pram, myListener);
        } catch (Exception e) {
            e.printStackTrace();
            myListener.onFailure(e.getMessage());
        }
    }

}

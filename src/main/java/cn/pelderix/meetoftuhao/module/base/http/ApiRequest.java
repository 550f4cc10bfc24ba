/*
 * Collects a request's HttpType, path and parameters. getUrl joins the path to the HostCommUtils
 * server, and getBody form-encodes the parameters in insertion order.
 */
package cn.pelderix.meetoftuhao.module.base.http;

import com.boblive.host.utils.HostCommUtils;
import com.boblive.host.utils.mode.HttpType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @describe 发往服务器的请求：类型、路径与参数
 **/
public class ApiRequest {

    private HttpType apiType;
    private String path;
    /**
     * LinkedHashMap keeps insertion order; putting a key again replaces its value but keeps its
     * first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public void setApiType(HttpType apiType) {
        this.apiType = apiType;
    }

    public void setUrl(String path) {
        this.path = path;
    }

    /** The absolute URL of the path on the server that HostCommUtils was given. */
    public String getUrl() {
        return "http://" + HostCommUtils.getInstance().getServer() + "/" + path;
    }

    public void put(String key, Object value) {
        // Every value is stored as text, so a null value becomes the string null.
        params.put(key, String.valueOf(value));
    }

    /** The parameters, form-encoded. */
    public String getBody() {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The ampersand goes only between pairs. Example: a=1 then "b c"="x&y" gives
                // a=1&b+c=x%26y, and no parameters give an empty body.
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}

// Stand-in for DSBridge-Android, X5 flavour (wendu.dsbridge.DWebView), not served here.
package wendu.dsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * An X5 WebView whose pages call Java objects by "namespace.method": the page calls
 * _dsbridge.call(name, '{"data":arg}') and gets '{"code":0,"data":result}' back. Only
 * synchronous methods marked @JavascriptInterface that take one Object argument are reached.
 */
public class DWebView extends com.tencent.smtt.sdk.WebView {

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        // Only the call entry is registered, while DSBridge also adds an internal _dsb object
        // (hasNativeMethod, dsinit, returnValue) and offers callHandler from Java to the page.
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return callJava(methodName, argStr);
            }
        }, "_dsbridge");
    }

    /** A null namespace registers the object under "". */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    private String callJava(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            int dot = methodName.lastIndexOf('.');
            String namespace = dot < 0 ? "" : methodName.substring(0, dot);
            String name = methodName.substring(dot + 1);
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            if (target == null) return ret.put("code", -1).put("data", "no object for " + methodName).toString();
            Method method = target.getClass().getMethod(name, Object.class);
            if (method.getAnnotation(JavascriptInterface.class) == null) {
                return ret.put("code", -1).put("data", methodName + " is not a @JavascriptInterface").toString();
            }
            // Reads only data and ignores any _dscbstub callback name, which DSBridge uses to
            // return asynchronous results.
            Object arg = argStr == null ? null : new JSONObject(argStr).opt("data");
            return ret.put("code", 0).put("data", method.invoke(target, arg)).toString();
        } catch (Exception e) {
            try {
                return ret.put("code", -1).put("data", String.valueOf(e)).toString();
            } catch (Exception ignored) {
                return "{\"code\":-1}";
            }
        }
    }
}

package com.i90s.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.node.ObjectNode;
import org.valvodex.common.RPCInterface;
import org.valvodex.common.security.SecurityUtils;
import org.valvodex.common.security.ThreeDES;

/**
 * Stand-in for the app's backend: the JSON-RPC endpoint. POST ...?handler=&lt;simple name&gt;&amp;m=&lt;method&gt;
 * with {id, method, params}; a body sent with "SECTP: 3" is 3DES with the key SecurityUtils derives
 * from the handler name. Answers {id, result} or {id, error:{code, message}}, in plain JSON.
 * The method is found by name and number of params on the registered implementation.
 */
public class Rpc implements HttpHandler {
    static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        MAPPER.disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
        MAPPER.disable(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS);
    }

    private final Store store;
    private final Map<String, Object> handlers = new HashMap<>();

    public Rpc(Store store) {
        this.store = store;
    }

    /** Registers an implementation under the simple names of its @RPCInterface interfaces. */
    public void register(Object impl) {
        for (Class<?> i : impl.getClass().getInterfaces()) {
            if (i.getAnnotation(RPCInterface.class) != null) {
                handlers.put(i.getSimpleName(), impl);
            }
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Http.query(ex.getRequestURI().getRawQuery());
        String handler = q.get("handler");
        String m = q.get("m");
        ObjectNode answer = MAPPER.createObjectNode();
        try {
            byte[] body = Http.body(ex);
            boolean encrypted = "3".equals(ex.getRequestHeaders().getFirst("SECTP"));
            if (encrypted) {
                body = ThreeDES.decryptMode(SecurityUtils.getSecurityKey(handler), body);
            }
            JsonNode req = MAPPER.readTree(body);
            answer.put("id", req.path("id").asText());
            Call call = new Call(store, ex.getRequestHeaders().getFirst("token"), ex.getRequestHeaders().getFirst("CKEY"),
                    ex.getRequestHeaders().getFirst("dk"));
            call.location = ex.getRequestHeaders().getFirst("ULOC");
            call.city = ex.getRequestHeaders().getFirst("CITY");
            try {
                call.version = Integer.parseInt(q.getOrDefault("ver", "0"));
            } catch (NumberFormatException e) {
                call.version = 0;
            }
            Object result = invoke(handler, m, req.path("params"), call);
            answer.put("result", MAPPER.valueToTree(result));
            Log.info("rpc %s.%s%s %s -> ok", handler, m, encrypted ? " (3DES)" : "", req.path("params"));
        } catch (RpcError e) {
            ObjectNode error = answer.putObject("error");
            error.put("code", e.code);
            error.put("message", e.getMessage());
            Log.info("rpc %s.%s -> error %d %s", handler, m, e.code, e.getMessage());
        } catch (Exception e) {
            Log.error(e, "rpc %s.%s", handler, m);
            ObjectNode error = answer.putObject("error");
            error.put("code", 1);
            error.put("message", "server error: " + e);
        }
        Http.send(ex, 200, "application/json;charset=UTF-8", MAPPER.writeValueAsBytes(answer));
    }

    private Object invoke(String handler, String name, JsonNode params, Call call) throws Exception {
        Object impl = handlers.get(handler);
        if (impl == null) {
            throw new RpcError(RpcError.NOT_FOUND, "no handler " + handler);
        }
        int n = params.size();
        for (Method method : impl.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == n && !Modifier.isStatic(method.getModifiers())) {
                Type[] types = method.getGenericParameterTypes();
                Object[] args = new Object[n];
                for (int i = 0; i < n; i++) {
                    args[i] = MAPPER.readValue(MAPPER.treeAsTokens(params.get(i)), MAPPER.getTypeFactory().constructType(types[i]));
                    if (args[i] == null && method.getParameterTypes()[i].isPrimitive()) {
                        args[i] = MAPPER.convertValue(0, method.getParameterTypes()[i]);
                    }
                }
                synchronized (store) {
                    Call.CURRENT.set(call);
                    Store.User user = Call.user();
                    if (user != null && call.location != null) {
                        user.location = call.location;
                        user.city = call.city;
                    }
                    try {
                        return method.invoke(impl, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                    } finally {
                        Call.CURRENT.remove();
                    }
                }
            }
        }
        throw new RpcError(RpcError.NOT_FOUND, "no method " + handler + "." + name + " with " + n + " params");
    }

    static String json(Object o) {
        try {
            return new String(MAPPER.writeValueAsBytes(o), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return String.valueOf(o);
        }
    }
}

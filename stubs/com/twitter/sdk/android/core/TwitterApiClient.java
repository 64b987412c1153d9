// Stand-in for Twitter Kit's TwitterApiClient, which turns retrofit-annotated service interfaces
// into calls to Twitter's REST API. Twitter Kit is not served and no call may reach Twitter: the
// services built here answer from JSON a test sets with setResponse(path, json), keyed by the
// path of the method's @GET or @POST annotation. A path with nothing set fails, as a call without
// a network would.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.twitter.sdk.android.core.services.StatusesService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit.http.GET;
import retrofit.http.POST;

public class TwitterApiClient {

    /**
     * This map is static, so every client and session in this stub shares it, and a response once
     * set answers all of them until it is removed.
     */
    private static final Map<String, String> responses = new HashMap<String, String>();

    private final Session session;

    public TwitterApiClient(Session session) {
        this.session = session;
    }

    /** Sets the JSON answered for an API path such as "/1.1/followers/list.json"; null removes it. */
    public static void setResponse(String path, String json) {
        synchronized (responses) {
            if (json == null) {
                responses.remove(path);
            } else {
                responses.put(path, json);
            }
        }
    }

    public StatusesService getStatusesService() {
        return getService(StatusesService.class);
    }

    @SuppressWarnings("unchecked")
    protected <T> T getService(Class<T> service) {
        // Twitter Kit builds the service with Retrofit and sends HTTP requests; this proxy instead
        // passes every non-Object method to answer() and returns null.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getDeclaringClass() == Object.class) {
                            if (method.getName().equals("equals")) {
                                return proxy == args[0];
                            } else if (method.getName().equals("hashCode")) {
                                return System.identityHashCode(proxy);
                            }
                            return "TwitterApiClient service " + session.getId();
                        }
                        answer(method, args);
                        return null;
                    }
                });
    }

    /** Replies later on the main thread, as the real client does, through the call's Callback. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void answer(Method method, Object[] args) {
        final Callback callback = (Callback) args[args.length - 1];
        String path = null;
        if (method.getAnnotation(GET.class) != null) {
            path = method.getAnnotation(GET.class).value();
        } else if (method.getAnnotation(POST.class) != null) {
            path = method.getAnnotation(POST.class).value();
        }
        String json;
        synchronized (responses) {
            json = responses.get(path);
        }
        Type[] types = method.getGenericParameterTypes();
        // The data type is the T of the last parameter's Callback<T>, for example Tweet for
        // StatusesService.update, and Gson fills it from the stored JSON.
        Type dataType = ((ParameterizedType) types[types.length - 1]).getActualTypeArguments()[0];

        Object data = null;
        TwitterException error = null;
        if (json == null) {
            error = new TwitterException("No response for " + path);
        } else {
            try {
                data = new Gson().fromJson(json, dataType);
            } catch (RuntimeException e) {
                error = new TwitterException(e.getMessage());
            }
        }
        final Object result = data;
        final TwitterException failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    callback.failure(failure);
                } else {
                    callback.success(new Result(result));
                }
            }
        });
    }
}

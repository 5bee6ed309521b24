// Stand-in for ARouter's runtime (com.alibaba:arouter-api). The served library finds its route tables
// by scanning the APK's dex files and creates android.support fragments; this one reads every
// ARouter$$Root$$* table in com.alibaba.android.arouter.routes from the class path, loads a group on
// its first use, starts activities, creates fragments with their arguments and runs the generated
// $$ARouter$$Autowired injectors.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTES = "com.alibaba.android.arouter.routes";
    private static ARouter instance;

    private final Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Map<Class<?>, Object> providers = new HashMap<>();

    private ARouter() {
        loadRoots();
    }

    /**
     * The first call builds the instance and reads every route table here, whereas the library's
     * getInstance throws unless ARouter.init was called first.
     */
    public static synchronized ARouter getInstance() {
        if (instance == null) {
            instance = new ARouter();
        }
        return instance;
    }

    public Postcard build(String path) {
        String group = path.substring(1, path.indexOf('/', 1));
        return new Postcard(path, group);
    }

    /** Runs Target$$ARouter$$Autowired, if the target's class has one. */
    public void inject(Object target) {
        try {
            Class<?> syringe = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) syringe.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            // Nothing to inject.
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The provider registered for a service type, or null when no route provides one. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T navigation(Class<? extends T> service) {
        if (providers.containsKey(service)) {
            return (T) providers.get(service);
        }
        for (String group : new ArrayList<>(groups.keySet())) {
            loadGroup(group);
        }
        for (RouteMeta meta : routes.values()) {
            if (meta.getType() == RouteType.PROVIDER && service.isAssignableFrom(meta.getDestination())) {
                return (T) provider(meta);
            }
        }
        return null;
    }

    public synchronized Object navigation(Context context, Postcard postcard, int requestCode) {
        return navigation(context, postcard, requestCode, null);
    }

    /** Tells the callback (when given) whether the route was found, and when its screen or page is there. */
    public synchronized Object navigation(Context context, Postcard postcard, int requestCode, NavigationCallback callback) {
        loadGroup(postcard.getGroup());
        RouteMeta meta = routes.get(postcard.getPath());
        if (meta == null) {
            // A missing route is only logged and reported to a given callback; without a callback
            // the library also hands it to a registered DegradeService.
            Log.w(TAG, "No route for " + postcard.getPath());
            if (callback != null) {
                callback.onLost(postcard);
            }
            return null;
        }
        postcard.setType(meta.getType());
        postcard.setDestination(meta.getDestination());
        if (callback != null) {
            callback.onFound(postcard);
        }
        // No interceptors run in this stub, so onInterrupt is never called; in the library
        // interceptors may stop a route and report it through onInterrupt.
        try {
            switch (meta.getType()) {
                case ACTIVITY:
                    // The activity is started on the calling thread, where the library posts the
                    // start to the main thread.
                    startActivity(context == null ? currentApplication() : context, postcard, requestCode);
                    if (callback != null) {
                        callback.onArrival(postcard);
                    }
                    return null;
                case FRAGMENT:
                    Fragment fragment = (Fragment) meta.getDestination().getDeclaredConstructor().newInstance();
                    fragment.setArguments(postcard.getExtras());
                    if (callback != null) {
                        callback.onArrival(postcard);
                    }
                    return fragment;
                case PROVIDER:
                    return provider(meta);
                default:
                    return null;
            }
        } catch (ReflectiveOperationException e) {
            // A fragment that cannot be constructed throws IllegalStateException here, whereas the
            // library logs the error and returns null.
            throw new IllegalStateException(e);
        }
    }

    private void startActivity(Context context, Postcard postcard, int requestCode) {
        Intent intent = new Intent(context, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode >= 0 && context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, null);
        } else {
            context.startActivity(intent);
        }
        if (postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1 && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
    }

    private Object provider(RouteMeta meta) {
        return providers.computeIfAbsent(meta.getDestination(), type -> {
            try {
                IProvider provider = (IProvider) type.getDeclaredConstructor().newInstance();
                provider.init(currentApplication());
                return provider;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private void loadGroup(String group) {
        Class<? extends IRouteGroup> table = groups.remove(group);
        if (table == null) {
            return;
        }
        try {
            table.getDeclaredConstructor().newInstance().loadInto(routes);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void loadRoots() {
        ClassLoader loader = ARouter.class.getClassLoader();
        try {
            Enumeration<URL> places = loader.getResources(ROUTES.replace('.', '/'));
            while (places.hasMoreElements()) {
                URL place = places.nextElement();
                if ("file".equals(place.getProtocol())) {
                    String[] names = new File(place.toURI()).list();
                    for (String name : names == null ? new String[0] : names) {
                        loadRoot(loader, name);
                    }
                } else if ("jar".equals(place.getProtocol())) {
                    JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(ROUTES.replace('.', '/') + "/")) {
                            loadRoot(loader, name.substring(name.lastIndexOf('/') + 1));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the route tables", e);
        }
    }

    @SuppressWarnings("unchecked")
    private void loadRoot(ClassLoader loader, String fileName) throws ReflectiveOperationException {
        if (!fileName.startsWith("ARouter$$Root$$") || !fileName.endsWith(".class")) {
            return;
        }
        Class<?> root = loader.loadClass(ROUTES + "." + fileName.substring(0, fileName.length() - 6));
        ((IRouteRoot) root.getDeclaredConstructor().newInstance()).loadInto(groups);
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

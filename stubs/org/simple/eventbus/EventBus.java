// Working replacement for AndroidEventBus (org.simple.eventbus): written from this app's calls. post(event, tag)
// calls, on the main thread, every registered @Subscriber method whose tag matches and whose parameter takes the event.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus instance = new EventBus();
    private final List<Sub> subs = new CopyOnWriteArrayList<Sub>();

    private static class Sub {
        final WeakReference<Object> target;
        final Method method;
        final String tag;
        final Class<?> type;

        Sub(Object target, Method method, String tag, Class<?> type) {
            this.target = new WeakReference<Object>(target);
            this.method = method;
            this.tag = tag;
            this.type = type;
        }
    }

    public static EventBus getDefault() {
        return instance;
    }

    public void register(Object subscriber) {
        unregister(subscriber);
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                if (s == null || m.getParameterTypes().length != 1) continue;
                m.setAccessible(true);
                subs.add(new Sub(subscriber, m, s.tag(), box(m.getParameterTypes()[0])));
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Sub s : subs) {
            Object t = s.target.get();
            if (t == null || t == subscriber) subs.remove(s);
        }
    }

    public void post(final Object event, final String tag) {
        // Every delivery here runs on the main thread; AndroidEventBus honours each @Subscriber's
        // thread mode, which can also run it on the posting thread or in the background.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> post(event, tag));
            return;
        }
        for (Sub s : subs) {
            Object t = s.target.get();
            if (t == null || !s.tag.equals(tag) || !s.type.isInstance(event)) continue;
            try {
                s.method.invoke(t, event);
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static Class<?> box(Class<?> c) {
        return java.lang.invoke.MethodType.methodType(c).wrap().returnType();
    }
}

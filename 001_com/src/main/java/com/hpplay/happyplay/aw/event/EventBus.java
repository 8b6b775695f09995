/*
 * Delivers event objects to annotated methods by reflection. register scans an object's public
 * @Subscribe methods once and stores them in a map under that object. post walks every registered
 * object and invokes each stored method whose single parameter type has exactly the event's class
 * name. unregister drops the object. register, unregister and post synchronize on the bus
 * instance, so a subscriber invoked by post runs while that lock is held.
 */
package com.hpplay.happyplay.aw.event;

import com.hpplay.happyplay.app.util.LogUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc: 简单的事件总线，按事件类型分发给带 @Subscribe 注解的方法
 */
public class EventBus {
    private static final String TAG = "SimpleEvent";
    /**
     * These are the access-flag bits the JVM sets on bridge and synthetic methods, and
     * getModifiers reports them alongside the ordinary modifiers.
     */
    private static final int BRIDGE = 0x40;
    private static final int SYNTHETIC = 0x1000;
    // 订阅方法不允许带有的修饰符
    private static final int MODIFIERS_IGNORE = Modifier.ABSTRACT | Modifier.STATIC | BRIDGE | SYNTHETIC;

    /**
     * Lazily created shared bus. reset sets it back to null, so the next getInstance builds a new
     * one.
     */
    private static EventBus instance;

    private Map<Object, List<Method>> subscriberMap = new HashMap<Object, List<Method>>();


    /**
     * Checks without a lock and enters the synchronized createInstance only when no bus exists
     * yet. The second null check there stops two racing threads from each building one.
     */
    public static EventBus getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
    }

    /**
     * Clears the current bus's subscribers and drops it. Objects registered before the reset get
     * nothing from the new instance until they register again.
     */
    public static void reset() {
        if (instance != null) {
            instance.subscriberMap.clear();
            instance = null;
        }
    }

    /**
     * The constructor is public, so callers can also build separate buses that share nothing with
     * getInstance.
     */
    public EventBus() {

    }


    //注销监听
    public synchronized void unregister(Object obj) {
        // Removing null or an object that was never registered does nothing.
        if (obj == null)
            return;
        if (subscriberMap.containsKey(obj)) {
            subscriberMap.remove(obj);
        }
    }

    //注册监听
    public synchronized void register(Object obj) {
        if (obj == null) {
            return;
        }
        // An already registered object is not rescanned, so a second register does not double
        // delivery. An object with no valid subscriber method was never stored, so it is scanned
        // again on each call.
        if (!subscriberMap.containsKey(obj)) {
            scanSubscribers(obj);
        }
    }

    private void scanSubscribers(Object obj) {
        try {
            List<Method> methods = new ArrayList<Method>();
            Method[] tempMethods = null;
            try {
                // getDeclaredMethods lists only methods declared on the object's own class, so
                // annotated methods inherited from a superclass are not found here. getMethods
                // runs only if this throws, and it lists public methods including inherited ones.
                tempMethods = obj.getClass().getDeclaredMethods();
            } catch (Exception e) {
                LogUtil.error(TAG, e);
                try {
                    tempMethods = obj.getClass().getMethods();
                } catch (Exception e1) {
                    LogUtil.error(TAG, e1);
                }
            }

            if (tempMethods == null || tempMethods.length == 0) {
                return;
            }

            int len = tempMethods.length;
            for (int i = 0; i < len; i++) {
                Method method = tempMethods[i];

                int modifiers = method.getModifiers();
                // Skips methods that are non-public, static, abstract, bridge or synthetic. A
                // warning is logged only when such a method carries @Subscribe.
                if ((modifiers & Modifier.PUBLIC) == 0                   // must be public
                        || (modifiers & MODIFIERS_IGNORE) != 0) {        // must not be static, synthetic, abstract, or a bridge
                    if (method.isAnnotationPresent(Subscribe.class)) {
                        String methodString = method.getDeclaringClass().getName()
                                + '.' + method.getName();
                        LogUtil.warn(TAG, methodString + " is a illegal @Subscribe method: "
                                + "must be public, non-static, and non-abstract");
                    }
                    continue;
                }

                Class<?>[] parameterTypes = method.getParameterTypes();
                // A subscriber must take exactly one parameter, because post compares that
                // parameter's type with the event's class.
                if (parameterTypes.length != 1) {
                    if (method.isAnnotationPresent(Subscribe.class)) {
                        String methodName = method.getDeclaringClass().getName() + '.' +
                                method.getName();
                        LogUtil.warn(TAG, "@Subscribe method " + methodName
                                + "must have exactly 1 parameter but has "
                                + parameterTypes.length);
                    }
                    continue;
                }

                Subscribe daSubscribe = method.getAnnotation(Subscribe.class);

                if (daSubscribe != null) {
                    methods.add(method);
                }
            }
            if (methods.size() > 0) {
                subscriberMap.put(obj, methods);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
    }

    //将事件分发给参数类型与事件类型相同的订阅方法
    public synchronized void post(Object event) {
        try {
            // Iterates a copy of the entries. A subscriber may call register or unregister during
            // delivery on this same thread, since the lock is reentrant, and that would otherwise
            // disturb iteration of the live map.
            List<Map.Entry<Object, List<Method>>> entrySet =
                    new ArrayList<Map.Entry<Object, List<Method>>>(subscriberMap.entrySet());

            for (Map.Entry<Object, List<Method>> entry : entrySet) {
                Object obj = entry.getKey();
                List<Method> listMethod = entry.getValue();

                for (Method m : listMethod) {
                    Class<?>[] parameterTypes = m.getParameterTypes();

                    // Matching is by exact class name, so a method whose parameter is a supertype
                    // or interface of the event is not called. Example: posting a MessageEvent
                    // reaches methods declared with a MessageEvent parameter, not ones taking
                    // Object.
                    if (event.getClass().getName().equals(parameterTypes[0].getName())) {
                        m.invoke(obj, event);
                    }
                }
            }

        } catch (Exception e) {
            // Any exception is logged and ends delivery of this event to the remaining methods.
            // That includes a null event and an exception thrown by a subscriber, which arrives
            // wrapped in InvocationTargetException.
            LogUtil.error(TAG, e);
        }
    }

}

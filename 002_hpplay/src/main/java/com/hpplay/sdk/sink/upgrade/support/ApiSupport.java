/*
 * Inspects classes and their declared fields by reflection, so callers can test whether a class or
 * field exists and read a static field's value as a string without compiling against that class.
 * Failures are caught and logged through SinkLog and come back as false, null or 0 rather than as
 * exceptions. findFiledByName and getValueByName compare types with Field.getType().toString(),
 * while isFieldExist compares getType().getName().
 */
package com.hpplay.sdk.sink.upgrade.support;

import java.lang.reflect.Field;

public class ApiSupport {
    /**
     * Matches how Class.toString() prints a String field type, which is the form getValueByName
     * and findFiledByName compare against. Primitives print bare, as "int" or "boolean".
     * isFieldExist compares getName() instead, where a String field reads "java.lang.String".
     */
    public static String TYPE_STRING = "class java.lang.String";
    public static final String IPLAYER_ACTIVITY_CONTROL = "com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl";
    public static final String TAG = "ApiSupport";

    /**
     * Looks only at fields declared on the runtime class of obj, not inherited ones, and obj, name
     * and type must be non-null. The type test ignores case.
     */
    public static boolean isFieldExist(Object obj, String name, String type) {
        boolean flag = false;
        Field[] flds = obj.getClass().getDeclaredFields();
        for (Field f : flds) {
            if (name.equals(f.getName()) && type.equalsIgnoreCase(f.getType().getName())) {
                flag = true;
                break;
            }
        }
        if (!flag) SinkLog.i(TAG, "filed not exist,obj:" + obj + ", name:" + name + ", type:" + type);
        return flag;
    }

    public static boolean findFiledByName(Object obj, String name, String type) {
        return findFiledByName(obj.getClass(), name, type);
    }

    /**
     * getDeclaredField throws when the field is absent, and the catch leaves mFiled null so the
     * result becomes false.
     */
    public static boolean findFiledByName(Class cls, String name, String type) {
        boolean isExists = true;
        Field mFiled = null;
        try {
            mFiled = cls.getDeclaredField(name);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        if (mFiled == null || !mFiled.getName().toString().equals(name) || !mFiled.getType().toString().equals(type)) {
            SinkLog.i(TAG, "findFiledByName failed cls:" + cls + ", name:" + name + ", type:" + type);
            isExists = false;
        }
        return isExists;
    }

    /**
     * Class.forName also runs the class's static initializer. Catching Throwable means linkage and
     * initializer errors report false too.
     */
    public static boolean findClassByName(String className) {
        boolean isExists = false;
        Class cls = null;
        try {
            cls = Class.forName(className);
            if (cls != null) {
                isExists = true;
            }
        } catch (Throwable e) {
            SinkLog.W(TAG, "findClassByName failed " + e);
        }
        return isExists;
    }

    public static String getValueByName(String className, String name, String type) {
        String value = null;
        if (className != null && name != null) {
            Object object = null;
            try {
                Class myObjectClass = Class.forName(className);
                Field mFiled = myObjectClass.getDeclaredField(name);
                if (mFiled == null || !mFiled.getName().toString().equals(name) || !mFiled.getType().toString().equals(type)) {
                    SinkLog.i(TAG, "getValueByName file null name:" + mFiled.getName().toString() + " type:" + mFiled.getType().toString());
                    return value;
                }
                // The Class object is passed as the instance argument, which Field.get ignores for
                // static fields. An instance or inaccessible field throws, and the catch leaves
                // the result null.
                object = mFiled.get(myObjectClass);
            } catch (Exception e) {
                SinkLog.w(TAG, "getValueByName failed " + e);
            }
            // Boxed primitives stringify, so a boolean field yields "true" or "false" and an int
            // field yields its decimal digits.
            if (object != null) value = object.toString();
        }
        return value;
    }

    /**
     * Returns 0 when the class cannot be loaded. BuildConfigSupport uses the count to bound how
     * many single-letter names it probes.
     */
    public static int getFieldsLengthFrom(String className) {
        int length = 0;
        try {
            Class temp = Class.forName(className);
            Field[] fields = temp.getDeclaredFields();
            length = fields.length;
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return length;
    }
}

/*
 * Walks SERVICE_INITS in array order and loads each class by name with Class.forName, which also
 * runs the class's static initializers. For every loaded class it invokes, with a null receiver,
 * each declared method that is named init or a and takes no parameters. The first reflective
 * failure is wrapped in an IllegalStateException that carries the class name, and it ends the
 * whole walk, so later tables stay unregistered.
 */
package com.sankuai.waimai.router.generated;

import java.lang.reflect.Method;

/**
 * Runs every ServiceInit table of the app, so that the router's ServiceLoader knows the route
 * tables and services that the modules declare. A table whose module is not in this build is
 * skipped. The tables name their entry point init() or a().
 */
public class ServiceLoaderInit {
    /**
     * Fully qualified class names. An entry's position sets when its table runs, and a name that
     * matches no class is skipped silently, just like an absent module.
     */
    private static final String[] SERVICE_INITS = {
            "com.sankuai.waimai.router.generated.service.ServiceInit_19f48ff7e0047cbd05e90891c6ef0846",
            "com.sankuai.waimai.router.generated.service.ServiceInit_399bc961f4bfaa85e4715f26dc820e7c",
            "com.sankuai.waimai.router.generated.service.ServiceInit_4bfc5d6db059bc277344e49accdf5820",
            "com.sankuai.waimai.router.generated.service.ServiceInit_669ee631c412caf386b12290edb41eee",
            "com.sankuai.waimai.router.generated.service.ServiceInit_74d72d4869a75e3304fc4b7321f79b7a",
            "com.sankuai.waimai.router.generated.service.ServiceInit_8b6cac7ec522911abab3ca726e6946b6",
            "com.sankuai.waimai.router.generated.service.ServiceInit_8cdf863e38ebbc4f99fc1d083e36ad40",
            "com.sankuai.waimai.router.generated.service.ServiceInit_9530c52f47f1de26042fccb02be2c01c",
            "com.sankuai.waimai.router.generated.service.ServiceInit_a6dc8ae4add82d619f75a3066fdd6031",
            "com.sankuai.waimai.router.generated.service.ServiceInit_a8211476f32e7b642af1bf6da94eb203",
            "com.sankuai.waimai.router.generated.service.ServiceInit_af5af96da03849ef5648842a65cdae39",
            "com.sankuai.waimai.router.generated.service.ServiceInit_b167532a9280898985fdfa0a635f380",
            "com.sankuai.waimai.router.generated.service.ServiceInit_b58f6b01c88f9d86375d6ebd635fc2ad",
            "com.sankuai.waimai.router.generated.service.ServiceInit_ddf2efa0d98ea0ff78354a892f6a24b5",
            "com.sankuai.waimai.router.generated.service.ServiceInit_e84836ea4939e7beab80e95efa57aa8e",
            "com.sankuai.waimai.router.generated.service.ServiceInit_f77cc9dc5556342b78bc8057ab875e3e",
            "com.sankuai.waimai.router.generated.service.ServiceInit_account",
            "com.sankuai.waimai.router.generated.service.ServiceInit_liveplatform",
    };

    public static void init() {
        for (String name : SERVICE_INITS) {
            Class<?> table;
            try {
                table = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            // getDeclaredMethods has no fixed order, and a class that declares both init() and a()
            // has both invoked.
            for (Method method : table.getDeclaredMethods()) {
                if ((method.getName().equals("init") || method.getName().equals("a"))
                        && method.getParameterTypes().length == 0) {
                    try {
                        // Passing null as the receiver requires the matched method to be static.
                        method.invoke(null);
                    } catch (ReflectiveOperationException e) {
                        // An exception thrown inside a table's method arrives as
                        // InvocationTargetException and is wrapped here too, with the table's
                        // class name as the message.
                        throw new IllegalStateException(name, e);
                    }
                }
            }
        }
    }
}

// Stand-in for the Huawei secure SDK's crash protection ExceptionHandler: the callbacks the app overrides.
package com.huawei.secure.android.common.activity.b;

public abstract class b_2 {
    /** An uncaught exception on the given thread. */
    protected abstract void c(Thread thread, Throwable throwable);

    /** An exception caught and survived on the main thread. */
    protected abstract void b(Throwable throwable);
}

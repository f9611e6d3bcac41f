/*
 * Robolectric runner for these tests. It takes the standard class-loader configuration and
 * excludes the org.apache.http package from Robolectric's instrumenting loader, so those classes
 * load normally.
 */
package com.syveren.app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** The one runner of every test: keeps org.apache.http out of Robolectric's sandbox. */
public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> c) throws InitializationError {
        super(c);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m)).doNotAcquirePackage("org.apache.http").build();
    }
}

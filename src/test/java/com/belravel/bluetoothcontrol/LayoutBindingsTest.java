/*
 * This test finds every generated view-binding class by listing the databinding package directory
 * on the test classpath. It calls each class's static inflate method by reflection with an
 * AppTheme-wrapped context. Failures are collected rather than thrown, so a single run names every
 * layout that does not inflate, each with its underlying cause.
 */
package com.belravel.bluetoothcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Every layout inflates through its view-binding class, and bind() finds every view it names. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingsTest {

    @Test
    public void everyLayoutInflatesThroughItsBinding() throws Exception {
        // The theme wrapper lets theme attributes in the layouts resolve during inflation; the
        // bare application context may not carry AppTheme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        List<Class<?>> bindings = bindingClasses();
        // This guards against passing vacuously: a wrong package path or an empty directory would
        // otherwise produce zero bindings and zero failures.
        assertTrue("binding classes found", bindings.size() > 200);
        for (Class<?> c : bindings) {
            try {
                ViewBinding binding;
                // Ordinary layouts get inflate(inflater, parent, attachToParent); passing false
                // keeps the root out of the throwaway FrameLayout.
                Method three = find(c, LayoutInflater.class, ViewGroup.class, boolean.class);
                if (three != null) {
                    binding = (ViewBinding) three.invoke(null, inflater, new FrameLayout(context), false);
                } else {   // a <merge> layout: inflated into its parent
                    // The two-argument form attaches the merged children directly to the
                    // FrameLayout given as parent.
                    binding = (ViewBinding) find(c, LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, new FrameLayout(context));
                }
                assertNotNull(binding.getRoot());
            } catch (Throwable t) {
                // Reflective invoke wraps the inflater's exception in an
                // InvocationTargetException, so the cause holds the real inflation error.
                Throwable cause = t.getCause() != null ? t.getCause() : t;
                failures.add(c.getSimpleName() + ": " + cause);
            }
        }
        // The assertion message lists each failing class with its cause, one per line.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    private static Method find(Class<?> c, Class<?>... params) {
        try {
            Method m = c.getMethod("inflate", params);
            // A non-static inflate counts as absent, so the caller falls back to the merge form.
            return Modifier.isStatic(m.getModifiers()) ? m : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static List<Class<?>> bindingClasses() throws Exception {
        String pkg = "com.belravel.bluetoothcontrol.databinding";
        // Turning the resource URL into a File works only when compiled classes sit in a
        // directory, not inside a jar.
        File dir = new File(LayoutBindingsTest.class.getResource("/" + pkg.replace('.', '/')).toURI());
        List<Class<?>> out = new ArrayList<>();
        for (String name : dir.list()) {
            if (name.endsWith("Binding.class")) {
                // Dropping the six characters of ".class" leaves the simple class name, for
                // example FooBinding.class becomes FooBinding.
                out.add(Class.forName(pkg + "." + name.substring(0, name.length() - 6)));
            }
        }
        return out;
    }
}

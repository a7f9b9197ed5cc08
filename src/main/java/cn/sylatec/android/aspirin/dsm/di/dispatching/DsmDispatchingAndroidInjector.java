/*
 * Runs injection for an object by looking up an injector factory under the object's exact runtime
 * class. The class-to-factory map is concurrent and can grow after construction when other
 * dispatchers' maps are merged in. maybeInject does the lookup, builds an injector from the
 * factory and applies it, and reports false when nothing is bound. inject turns that false into an
 * IllegalArgumentException whose message lists any bound supertypes of the object.
 */
package cn.sylatec.android.aspirin.dsm.di.dispatching;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Provider;

public final class DsmDispatchingAndroidInjector<T> implements AndroidInjector<T> {

    private static final String NO_SUPERTYPES_BOUND_FORMAT =
        "No injector factory bound for Class<%s>";

    private static final String SUPERTYPES_BOUND_FORMAT =
        "No injector factory bound for Class<%1$s>. Injector factories were bound for supertypes "
            + "of %1$s: %2$s. Did you mean to bind an injector factory for the subtype?";

    /**
     * Keys are matched exactly, not by subtype. On a merge, putAll replaces an entry whose class
     * is already present, so the last map merged wins. ConcurrentHashMap rejects null keys and
     * values.
     */
    private final Map<Class<? extends T>, Provider<Factory<? extends T>>> injectorFactories = new ConcurrentHashMap<>();

    DsmDispatchingAndroidInjector(
        Map<Class<? extends T>, Provider<Factory<? extends T>>> injectorFactories) {
        this.injectorFactories.putAll(injectorFactories);
    }

    /**
     * Copies the other dispatcher's entries as they are at this moment. Entries added to it later
     * are not seen here.
     */
    public void addSubDispatchingInjector(DsmDispatchingAndroidInjector injector) {
        addAllMap(injector.getInjectorFactories());
    }

    public void addAllMap(Map<Class<? extends T>, Provider<Factory<? extends T>>> injectorFactories) {
        if (this.injectorFactories != null) {
            this.injectorFactories.putAll(injectorFactories);
        }
    }

    /**
     * Returns the live map, not a copy, so changes a caller makes to it change what this
     * dispatcher can inject.
     */
    public Map<Class<? extends T>, Provider<Factory<? extends T>>> getInjectorFactories() {
        return injectorFactories;
    }

    @SuppressWarnings("unchecked")
    public boolean maybeInject(T instance) {
        // The lookup uses the exact runtime class. If only BaseActivity is bound and the instance
        // is a MainActivity extending it, the result is null and this returns false.
        Provider<Factory<? extends T>> factoryProvider =
            injectorFactories.get(instance.getClass());

        if (factoryProvider == null) {
            return false;
        }

        Factory<T> factory = (Factory<T>) factoryProvider.get();
        // A ClassCastException from create or inject means the bound factory does not fit the
        // instance's type. It is rethrown as InvalidInjectorBindingException.
        try {
            AndroidInjector<T> injector =
                Preconditions.checkNotNull(
                    factory.create(instance),
                    "%s.create(I) should not return null.",
                    factory.getClass());
            injector.inject(instance);
            return true;
        } catch (ClassCastException e) {
            throw new InvalidInjectorBindingException(
                String.format(
                    "%s does not implement AndroidInjector.Factory<%s>",
                    factory.getClass().getCanonicalName(),
                    instance.getClass().getCanonicalName()),
                e);
        }
    }

    @Override
    public void inject(T instance) {
        if (!maybeInject(instance)) {
            throw new IllegalArgumentException(errorMessageSuggestions(instance));
        }
    }

    /**
     * Collects the bound classes the instance is assignable to, such as superclasses or
     * interfaces, and sorts them so the message is stable. For a MainActivity with only
     * BaseActivity bound, the second format is used and lists BaseActivity's canonical name.
     */
    private String errorMessageSuggestions(T instance) {
        List<String> composedOfSupertypes = new ArrayList<>();
        for (Class<?> injectedType : injectorFactories.keySet()) {
            if (injectedType.isInstance(instance)) {
                composedOfSupertypes.add(injectedType.getCanonicalName());
            }
        }
        Collections.sort(composedOfSupertypes);
        return composedOfSupertypes.isEmpty()
            ? String.format(
            NO_SUPERTYPES_BOUND_FORMAT, instance.getClass().getCanonicalName())
            : String.format(
            SUPERTYPES_BOUND_FORMAT,
            instance.getClass().getCanonicalName(), composedOfSupertypes);
    }

    /**
     * Thrown when the {@link DsmDispatchingAndroidInjector} finds a binding for the type, but the
     * bound {@link AndroidInjector.Factory} is of the wrong type.
     */
    public static final class InvalidInjectorBindingException extends RuntimeException {
        InvalidInjectorBindingException(String message, ClassCastException e) {
            super(message, e);
        }
    }
}

/*
 * A Dagger Factory for OrderPresenter: create only keeps the context provider, and get() reads a
 * context from it each time and passes it to newInstance.
 */
package cn.sylatec.aspirin.lecture.buy;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new OrderPresenter from the context provider; its AskApi is injected after.
 */
public final class OrderPresenterFactory implements Factory<OrderPresenter> {
    private final Provider<Context> contextProvider;

    public OrderPresenterFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public OrderPresenter get() {
        return newInstance(contextProvider.get());
    }

    public static OrderPresenterFactory create(Provider<Context> contextProvider) {
        return new OrderPresenterFactory(contextProvider);
    }

    /**
     * The presenter built here has no AskApi yet; createOrder and closeOrder need
     * OrderPresenterMembersInjector to have run first.
     */
    public static OrderPresenter newInstance(Context context) {
        return new OrderPresenter(context);
    }
}

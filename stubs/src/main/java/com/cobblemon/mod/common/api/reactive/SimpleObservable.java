// Stand-in for the host: Cobblemon's observable, calling each subscriber on emit.
package com.cobblemon.mod.common.api.reactive;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class SimpleObservable<T> {

    private final List<Consumer<T>> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(Consumer<T> subscriber) {
        subscribers.add(subscriber);
    }

    public void emit(T value) {
        subscribers.forEach(subscriber -> subscriber.accept(value));
    }
}

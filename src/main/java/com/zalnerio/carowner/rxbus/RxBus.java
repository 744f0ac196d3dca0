package com.zalnerio.carowner.rxbus;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * App-wide event bus: send(event) reaches every live subscriber of the event's class, on the
 * sender's thread.
 * unSubscribe() takes no argument, so it cannot tell which screen calls it, and disposing every
 * subscription would silence the screens still open. Instead each subscription belongs to the
 * screen (activity or fragment) that made the consumer and ends by itself when that screen is
 * destroyed (a fragment: when its view is destroyed); unSubscribe() then drops the ended ones.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final List<Disposable> subscriptions = new ArrayList<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public <T> void subscribe(Class<T> type, Consumer<T> consumer) {
        Observable<T> events = bus.ofType(type);
        LifecycleProvider<?> owner = ownerOf(consumer);
        if (owner != null) {
            // skip(1): the lifecycle replays the owner's latest event, which may be an old
            // DESTROY_VIEW of a fragment whose view is being made again.
            events = events.takeUntil(owner.lifecycle().skip(1).filter(new Predicate<Object>() {
                @Override
                public boolean test(Object event) {
                    return event == ActivityEvent.DESTROY || event == FragmentEvent.DESTROY_VIEW
                            || event == FragmentEvent.DESTROY;
                }
            }));
        }
        synchronized (subscriptions) {
            subscriptions.add(events.subscribe(consumer));
        }
    }

    public void unSubscribe() {
        synchronized (subscriptions) {
            for (Iterator<Disposable> it = subscriptions.iterator(); it.hasNext(); ) {
                if (it.next().isDisposed()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * The screen an anonymous consumer was written in: its enclosing instance, looked up through
     * enclosing anonymous classes.
     */
    private static LifecycleProvider<?> ownerOf(Object object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (!field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(object);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (value instanceof LifecycleProvider) {
                return (LifecycleProvider<?>) value;
            }
            if (value != null && value.getClass().getEnclosingClass() != null) {
                LifecycleProvider<?> owner = ownerOf(value);
                if (owner != null) {
                    return owner;
                }
            }
        }
        return null;
    }
}

/*
 * Process-wide event bus built on a serialized PublishSubject. subscribe filters events by class
 * and groups each subscription under its owner. post delivers to current subscribers on the
 * posting thread. unsubscribe disposes everything registered for an owner.
 */
package lib.base.common.util;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * 事件总线：post 的事件按类型交给订阅者，订阅按持有者登记，unsubscribe 时一并取消
 */
public class MessageBus {

    private static final MessageBus INSTANCE = new MessageBus();

    /**
     * Only subscribers present at post time receive an event; earlier events are not replayed.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void subscribe(Object owner, Class<T> eventClass, Consumer<T> consumer) {
        CompositeDisposable disposables = subscriptions.get(owner);
        if (disposables == null) {
            disposables = new CompositeDisposable();
            subscriptions.put(owner, disposables);
        }
        // Subscribing twice with the same owner and class delivers each event twice, and
        // subclasses of eventClass also match.
        disposables.add(bus.ofType(eventClass).subscribe(consumer));
    }

    public synchronized void unsubscribe(Object owner) {
        CompositeDisposable disposables = subscriptions.remove(owner);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public void post(Object event) {
        bus.onNext(event);
    }
}

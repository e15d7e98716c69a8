package app.application;

import u.m.c.a;
import u.s.b;
import u.s.c;

public class ValueSubject<T> {

    private c<T, T> value;

    public ValueSubject() {
        value = b.f();
    }

    public u.e_2<T> asObservable() {
        return value.a(a.b());
    }

    public void emit(T item) {
        value.b(item);
    }
}

package c.c;

public interface f<T, R> extends g<R>, c.b.a.b_2<T, R> {
}

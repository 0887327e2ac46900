package c.c;

public interface f<T, R> extends g<R>, kotlin.jvm.functions.Function1<T, R> {
}

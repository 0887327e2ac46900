package c.c;

public interface g<R> extends kotlin.reflect.KCallable<R> {
}

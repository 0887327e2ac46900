package c.c;

public interface g<R> extends b_2<R> {
}

package unnamed;

/**
 * 带有 long 参数、可能抛出异常的 Function
 *
 * @param <R> return type
 * @param <E> may throw type
 */
public interface LongMapper<R, E extends Throwable> {

    R mapLong(long in) throws E;
}

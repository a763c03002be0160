/*
 * Holds one value that a callee sets and the caller reads back afterwards; get returns null until
 * set is called.
 */
package com.elterel.im;

/**
 * 输出参数，解析方法通过它返回多个值
 */
public class KOutParam<T>
{
    private T value;

    public void set(T value)
    {
        this.value = value;
    }

    public T get()
    {
        return value;
    }
}

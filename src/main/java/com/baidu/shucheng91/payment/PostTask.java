package com.baidu.shucheng91.payment;

/** Work to be posted to a handler and run later on its thread. */
public abstract class PostTask implements Runnable {
}

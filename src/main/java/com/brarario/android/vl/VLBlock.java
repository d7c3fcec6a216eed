package com.brarario.android.vl;

/**
 * A piece of work run by VLScheduler; canceled is true when the block is dropped instead of run.
 */
public abstract class VLBlock {

    protected abstract void process(boolean canceled);
}

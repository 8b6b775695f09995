/*
 * Declares listener hooks for storage events and an auto-mount switch; the constructor and both
 * methods throw RuntimeException when run.
 */
package com.ralsadex.os.storage;

public abstract class StorageBase {

    public StorageBase() { throw new RuntimeException("stub"); }

    public void onStorageEvent(String event, String path, String state) { throw new RuntimeException("stub"); }

    public void setAutoMount(boolean autoMount) { throw new RuntimeException("stub"); }
}

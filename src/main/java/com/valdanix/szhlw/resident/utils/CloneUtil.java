/*
 * Deep-copies a Serializable object graph by writing it to an in-memory byte array and reading it
 * back, so the copy shares no mutable objects with the source.
 */
package com.valdanix.szhlw.resident.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CloneUtil {

    /**
     * A deep copy made by serializing the object, so the copy's lists can be changed freely.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T cloneTo(T src) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(src);
            // Closing flushes the object stream's buffer into bytes before toByteArray reads them;
            // without it the copy could be cut short.
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (T) in.readObject();
        } catch (Exception e) {
            // Any failure, such as a non-serializable object in the graph, becomes an unchecked
            // exception, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}

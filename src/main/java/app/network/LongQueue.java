/*
 * A ValueSubject of Long values that Dagger can build through its injectable constructor.
 */
package app.network;

import java.util.LinkedList;

import javax.inject.Inject;

import app.application.ValueSubject;

public class LongQueue extends ValueSubject<Long> {

    @Inject public LongQueue() {
        new LinkedList<Long>();
    }

}

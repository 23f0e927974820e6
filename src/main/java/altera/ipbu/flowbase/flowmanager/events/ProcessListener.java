/*
 * Receives each piece of a running program's output as a ProcessEvent.
 */
package altera.ipbu.flowbase.flowmanager.events;

/**
 * Receives the output of a process the flow manager runs.
 */
public interface ProcessListener {

    public void dataReceived( ProcessEvent event );
}

package cn.bradevo.arapp.helloarvideo.Util;

import javax.annotation.Nonnull;

/**
 * Wrapper class for API data that we wish to load as LiveData
 * @param <T> Type of data that was fetched
 */
public class LiveDataWrapper<T>
{
    /** Data fetched from the API */
    private T data;

    /** Status used to keep track of data fetching state */
    @Nonnull
    private DataStatus status;

    /**
     * Initialiser
     *
     * @param data Data fetched from API
     * @param status Current state of data
     */
    public LiveDataWrapper(T data, DataStatus status)
    {
        // The status field is marked @Nonnull, so callers must pass a non-null status.
        this.data = data;
        this.status = status;
    }

    /**
     * Initialiser
     */
    public LiveDataWrapper()
    {
        this.data = null;
        // Starts with no data and UNINITIALISED, meaning no fetch has been made yet.
        this.status = DataStatus.UNINITIALISED;
    }

    /**
     * Getter for current status
     *
     * @return Current data status
     */
    public DataStatus getStatus()
    {
        return this.status;
    }

    /**
     * Getter for data
     *
     * @return Data
     */
    public T getData()
    {
        return this.data;
    }

    /**
     * Setter for data
     *
     * @param data New data
     * @param status New status
     */
    public void setData(T data, DataStatus status)
    {
        // Data and status are replaced in one call, so the status always describes the data passed
        // with it.
        this.data = data;
        this.status = status;
    }

    /**
     * State of fetched data
     * FAILURE - Data could not be fetched from server
     * SUCCESS - Data was fetched from server
     * UNINITIALISED - Data has not been fetched from server at all
     * LOADING - Data has been requested from server, but is still loading
     */
    public enum DataStatus
    {
        FAILURE,
        SUCCESS,
        UNINITIALISED,
        LOADING
    }
}

/*
 * Keeps one process-wide client whose methods forward to a shared delegate fetched from E_2.k()
 * when the instance is first created.
 */
package cardinal;

import android.content.Context;

import com.solretix.support.E_2;

import cardinalsetup.InitConfig;
import cardinalsetup.RequestCallback;

import cardinalresponse.ResponseHandler;

public class CardinalClient
{
	private static final Object lock = new Object();
	private static CardinalClient instance = null;
	private static E_2 client;
	private static boolean subclassed;

	public static synchronized CardinalClient getInstance()
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new CardinalClient();
					client = E_2.k();
				}
			}
		}

		return instance;
	}

	public void sendRequest(String message, String challenge, RequestCallback requestCallback)
	{
		client.c(message, challenge, requestCallback);
	}

	/**
	 * Nulls both statics after calling the delegate's p(), so the next getInstance builds a new
	 * instance and delegate; an old reference must not be used until getInstance has run again,
	 * since client stays null until then.
	 */
	public void release()
	{
		client.p();
		instance = null;
		client = null;
	}

	public void initialize(Context context, InitConfig initConfig)
	{
		// true when called through a subclass of this client
		subclassed = !getClass().getName().equals(CardinalClient.class.getName());

		client.b(context, initConfig, subclassed);
	}

	public void submit(String message, ResponseHandler responseHandler)
	{
		client.r(message, responseHandler);
	}
}

/*
 * Starts the app's own start-up under Robolectric after preparing Parse: it grants the two network
 * permissions through the shadow, calls Parse's destroy by reflection so each start begins from a
 * fresh Parse, and makes every Parse request get a fixed local answer. All three steps run before
 * super.onCreate so they are already in place when the app's start-up runs.
 */
package co.priridex.android.kimmilyoner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.parse.Parse;
import com.parse.http.ParseHttpResponse;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;

/**
 * The real application, started as Robolectric starts it before each test: Parse gets the
 * permissions a phone grants, a fresh start, and a local answer instead of a server.
 */
public class TestApplication extends MainApplication
{
	private static final byte[] SAVED = "{\"objectId\":\"local\",\"createdAt\":\"2026-12-15T00:00:00.000Z\"}".getBytes();

	@Override
	public void onCreate()
	{
		shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		try
		{
			// getDeclaredMethod with setAccessible reaches destroy even if it is not public;
			// invoking it on null works only because it is static.
			Method destroy = Parse.class.getDeclaredMethod("destroy");
			destroy.setAccessible(true);
			destroy.invoke(null);
		}
		catch (ReflectiveOperationException e)
		{
			// If destroy cannot be found or fails, start-up stops rather than going on with a
			// stale Parse.
			throw new IllegalStateException(e);
		}
		// The interceptor never calls the chain onward, so no request is sent; every call gets the
		// same 201 JSON reply with SAVED as its body and its size taken from the array.
		Parse.addParseNetworkInterceptor(chain -> new ParseHttpResponse.Builder().setStatusCode(201)
				.setContentType("application/json").setTotalSize(SAVED.length)
				.setContent(new ByteArrayInputStream(SAVED)).build());
		super.onCreate();
	}
}

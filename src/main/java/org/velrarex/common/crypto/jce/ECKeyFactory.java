package org.velrarex.common.crypto.jce;

import io.sentry.Sentry;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;

/**
 * Holds the EC key factory lookups; EC support is assumed present in the JRE, so its absence is an
 * error, not a recoverable case.
 */
public final class ECKeyFactory {

	private static final String algorithmAssertionMsg = "Assumed the JRE supports EC key factories";

	public static final String ALGORITHM = "EC";

	private ECKeyFactory() {}

	/**
	 * Returns the shared {@code KeyFactory} object for the EC algorithm.
	 *
	 * @return the {@code KeyFactory} object.
	 *
	 * @see KeyFactory
	 */
	public static KeyFactory getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * Returns a {@code KeyFactory} object for the EC algorithm from the named provider.
	 *
	 * @return the new {@code KeyFactory} object.
	 *
	 * @see KeyFactory
	 *
	 * @throws NoSuchProviderException if the provider is not available in the
	 * environment.
	 */
	public static KeyFactory getInstance(final String provider) throws NoSuchProviderException {
		try {
			// A missing provider reaches the caller as the declared checked exception; only a
			// missing EC algorithm becomes an AssertionError.
			return KeyFactory.getInstance(ALGORITHM, provider);
		} catch (NoSuchAlgorithmException ex) {
			Sentry.capture(ex);
			throw new AssertionError(algorithmAssertionMsg, ex);
		}
	}

	/**
	 * Returns a {@code KeyFactory} object for the EC algorithm from the given provider.
	 *
	 * @return the new {@code KeyFactory} object.
	 *
	 * @see KeyFactory
	 */
	public static KeyFactory getInstance(final Provider provider) {
		try {
			return KeyFactory.getInstance(ALGORITHM, provider);
		} catch (NoSuchAlgorithmException ex) {
			Sentry.capture(ex);
			throw new AssertionError(algorithmAssertionMsg, ex);
		}
	}

	/**
	 * The JVM builds INSTANCE on the first getInstance() call, once and thread-safely, without
	 * explicit locking.
	 */
	private static class Holder {
		private static final KeyFactory INSTANCE;

		static {
			try {
				INSTANCE = KeyFactory.getInstance(ALGORITHM);
			} catch (NoSuchAlgorithmException ex) {
				throw new AssertionError(algorithmAssertionMsg, ex);
			}
		}
	}
}

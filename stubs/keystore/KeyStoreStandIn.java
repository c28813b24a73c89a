// Stand-in: stands in for the device's AndroidKeyStore and biometric prompt.
package keystore;

import android.security.keystore.KeyGenParameterSpec;
import androidx.appcompat.app.p0_2;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.*;

// Keys live in memory for the process; the prompt succeeds at once.
public final class KeyStoreStandIn {
    // alias -> {Key, Certificate or null, Date}
    static final Map<String, Object[]> entries = new ConcurrentHashMap<>();

    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Provider p = new Provider("AndroidKeyStore", "1.0", "stand-in") {};
            p.put("KeyStore.AndroidKeyStore", Store.class.getName());
            p.put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
            p.put("KeyGenerator.AES", AesGenerator.class.getName());
            Security.addProvider(p);
        }
        if (Security.getProvider("AndroidKeyStoreBCWorkaround") == null) {
            Provider p = new Provider("AndroidKeyStoreBCWorkaround", "1.0", "stand-in") {};
            p.put("Cipher.RSA/ECB/OAEPPadding", Oaep.class.getName());
            Security.addProvider(p);
        }
    }

    public static void authenticate(Cipher cipher, p0_2 callback) {
        callback.f(cipher);
    }

    static void put(String alias, Key key, Certificate cert) {
        entries.put(alias, new Object[] {key, cert, new Date()});
    }

    static Object get(String alias, int slot) {
        Object[] e = entries.get(alias);
        return e == null ? null : e[slot];
    }

    // Size < 0 in the spec means the algorithm's default.
    static KeyGenParameterSpec spec(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
        if (!(params instanceof KeyGenParameterSpec)) {
            throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required");
        }
        return (KeyGenParameterSpec) params;
    }

    public static class Store extends KeyStoreSpi {
        public Key engineGetKey(String alias, char[] password) {
            return (Key) get(alias, 0);
        }
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate c = engineGetCertificate(alias);
            return c == null ? null : new Certificate[] {c};
        }
        public Certificate engineGetCertificate(String alias) {
            return (Certificate) get(alias, 1);
        }
        public Date engineGetCreationDate(String alias) {
            return (Date) get(alias, 2);
        }
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            put(alias, key, chain == null || chain.length == 0 ? null : chain[0]);
        }
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        /**
         * Throws, while AndroidKeyStore accepts trusted certificate entries.
         */
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }
        public void engineDeleteEntry(String alias) {
            entries.remove(alias);
        }
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(new ArrayList<>(entries.keySet()));
        }
        public boolean engineContainsAlias(String alias) {
            return entries.containsKey(alias);
        }
        public int engineSize() {
            return entries.size();
        }
        public boolean engineIsKeyEntry(String alias) {
            return entries.containsKey(alias);
        }
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Object[]> e : entries.entrySet()) {
                if (cert.equals(e.getValue()[1])) {
                    return e.getKey();
                }
            }
            return null;
        }
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    public static class RsaGenerator extends KeyPairGeneratorSpi {
        String alias;
        int size = -1;

        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            // Only the alias and size are read; purposes, paddings and user-authentication rules
            // in the spec, which AndroidKeyStore enforces, are ignored.
            alias = spec(params).getKeystoreAlias();
            size = spec(params).getKeySize();
        }
        public void initialize(int keysize, SecureRandom random) {
            size = keysize;
        }
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                g.initialize(size < 0 ? 2048 : size);
                KeyPair pair = g.generateKeyPair();
                // The private key is an ordinary in-memory JDK key whose getEncoded returns its
                // bytes, whereas AndroidKeyStore private keys return null there.
                put(alias, pair.getPrivate(), new PublicKeyCertificate(pair.getPublic()));
                return pair;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class AesGenerator extends KeyGeneratorSpi {
        String alias;
        int size = -1;

        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            alias = spec(params).getKeystoreAlias();
            size = spec(params).getKeySize();
        }
        protected void engineInit(int keysize, SecureRandom random) {
            size = keysize;
        }
        protected void engineInit(SecureRandom random) {
        }
        protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator g = KeyGenerator.getInstance("AES", "SunJCE");
                // Without a size this gives 256 bits, while AndroidKeyStore's AES generator
                // defaults to 128.
                g.init(size < 0 ? 256 : size);
                SecretKey key = g.generateKey();
                put(alias, key, null);
                return key;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // RSA/ECB/OAEPPadding delegating to the JDK's SunJCE cipher.
    public static class Oaep extends CipherSpi {
        final Cipher delegate;

        public Oaep() throws GeneralSecurityException {
            delegate = Cipher.getInstance("RSA/ECB/OAEPPadding", "SunJCE");
        }
        protected void engineInit(int mode, Key key, SecureRandom random) throws InvalidKeyException {
            delegate.init(mode, key, random);
        }
        protected void engineInit(int mode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            delegate.init(mode, key, params, random);
        }
        protected void engineInit(int mode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            delegate.init(mode, key, params, random);
        }
        protected byte[] engineUpdate(byte[] in, int off, int len) {
            return delegate.update(in, off, len);
        }
        protected int engineUpdate(byte[] in, int off, int len, byte[] out, int outOff) throws ShortBufferException {
            return delegate.update(in, off, len, out, outOff);
        }
        protected byte[] engineDoFinal(byte[] in, int off, int len) throws IllegalBlockSizeException, BadPaddingException {
            return delegate.doFinal(in, off, len);
        }
        protected int engineDoFinal(byte[] in, int off, int len, byte[] out, int outOff) throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return delegate.doFinal(in, off, len, out, outOff);
        }
        protected byte[] engineWrap(Key key) throws IllegalBlockSizeException, InvalidKeyException {
            return delegate.wrap(key);
        }
        protected Key engineUnwrap(byte[] wrapped, String algorithm, int type) throws InvalidKeyException, NoSuchAlgorithmException {
            return delegate.unwrap(wrapped, algorithm, type);
        }
        protected void engineSetMode(String mode) {
        }
        protected void engineSetPadding(String padding) {
        }
        protected int engineGetBlockSize() {
            return 0;
        }
        protected int engineGetOutputSize(int len) {
            return delegate.getOutputSize(len);
        }
        protected byte[] engineGetIV() {
            return null;
        }
        protected AlgorithmParameters engineGetParameters() {
            return delegate.getParameters();
        }
    }

    public static class PublicKeyCertificate extends Certificate {
        final PublicKey key;

        PublicKeyCertificate(PublicKey key) {
            // Reports type X.509 yet is not an X509Certificate and cannot be verified, whereas
            // AndroidKeyStore holds a self-signed X.509 certificate for each generated key pair.
            super("X.509");
            this.key = key;
        }
        public PublicKey getPublicKey() {
            return key;
        }
        public byte[] getEncoded() {
            return key.getEncoded();
        }
        public void verify(PublicKey k) {
            throw new UnsupportedOperationException();
        }
        public void verify(PublicKey k, String provider) {
            throw new UnsupportedOperationException();
        }
        public String toString() {
            return "stand-in certificate";
        }
    }
}

#!/bin/sh
# The stand-in server's TLS key for the host names the code calls, and a trust store with its certificate
# that the test and start JVMs trust (javax.net.ssl.trustStore).
set -e
out=$1
[ -f "$out/stub-trust.p12" ] && exit 0
names=dns:api.service.example,dns:images.example,dns:media.example,dns:api.example,dns:app.example,dns:content.example,dns:gift-images.example
keytool -genkeypair -keystore "$out/stub-tls.p12" -storetype PKCS12 -storepass changeit -alias stub -keyalg RSA \
  -dname CN=api.service.example -validity 3650 -ext "SAN=$names"
keytool -exportcert -keystore "$out/stub-tls.p12" -storepass changeit -alias stub -file "$out/stub.cer"
keytool -importcert -noprompt -keystore "$out/stub-trust.p12" -storetype PKCS12 -storepass changeit -alias stub -file "$out/stub.cer"

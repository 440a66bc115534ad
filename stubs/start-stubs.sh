#!/usr/bin/env bash
# Starts the stand-ins of stubs/ (FriendFeedStub: FriendFeed API on 127.0.0.1:80/443; RecommendStub:
# tell-a-friend service on 127.0.0.1:8081) in the background and writes, under target/stubs/, the settings
# that point the program at them: hosts (friendfeed.com -> 127.0.0.1, for -Djdk.net.hosts.file) and
# truststore.jks (the stand-in's certificate, for -Djavax.net.ssl.trustStore, password changeit).
# Recommendations are recorded in target/stubs/recommendations.txt. Run from the project's root.
set -e
out=target/stubs
mkdir -p "$out"
if [ ! -f "$out/server.jks" ]; then
  keytool -genkeypair -alias friendfeed -keyalg RSA -keysize 2048 -keystore "$out/server.jks" \
    -storepass changeit -keypass changeit -dname CN=friendfeed.com -ext SAN=dns:friendfeed.com \
    -startdate 2008/01/01 -validity 10000 -storetype JKS
  keytool -exportcert -alias friendfeed -keystore "$out/server.jks" -storepass changeit -file "$out/server.cer"
  keytool -importcert -noprompt -alias friendfeed -file "$out/server.cer" -keystore "$out/truststore.jks" \
    -storepass changeit -storetype JKS
fi
printf '127.0.0.1 friendfeed.com\n' > "$out/hosts"
java stubs/FriendFeedStub.java stubs/friendfeed-data.txt "$out/server.jks" changeit > "$out/friendfeed.log" 2>&1 &
echo $! > "$out/friendfeed.pid"
java stubs/RecommendStub.java "$out/recommendations.txt" > "$out/recommend.log" 2>&1 &
echo $! > "$out/recommend.pid"
for port in 80 443 8081; do
  for i in $(seq 1 600); do
    (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null && break
    sleep 0.2
  done
done

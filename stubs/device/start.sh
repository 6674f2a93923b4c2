#!/usr/bin/env bash
# Starts the app on the device stand-in: bash stubs/device/start.sh [actions-file]
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -B -q process-test-classes dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/device.cp >&2
actions="${1:-}"
[ -n "$actions" ] && actions="$(realpath "$actions")"
exec java ${DEVICE_JAVA_OPTS:-} -Drobolectric.usePreinstrumentedJars=false -Dhttp.nonProxyHosts= \
  -cp "target/test-classes:target/classes:$(cat target/device.cp):target/aar/monitor/classes.jar:target/aar/core/classes.jar" \
  device.DeviceRun $actions

#!/usr/bin/env bash
# Sound card stand-in: starts PulseAudio with a null sink on a private socket, points Java's ALSA
# at it (asound.conf beside this file), runs the command it is given, then stops the server.
# Needs Debian's pulseaudio and libasound2-plugins.
set -u
here=$(cd "$(dirname "$0")" && pwd)
dir=$(mktemp -d)
export PULSE_RUNTIME_PATH="$dir" PULSE_SERVER="unix:$dir/native" ALSA_CONFIG_PATH="$here/asound.conf"
pulseaudio -n --daemonize=no --system=false --exit-idle-time=-1 --use-pid-file=no \
  --disallow-exit=false --log-target=file:"$dir/pulse.log" \
  -L "module-native-protocol-unix socket=$dir/native auth-anonymous=1" \
  -L "module-null-sink sink_name=null" -L "module-always-sink" >/dev/null 2>&1 &
pulse=$!
for _ in $(seq 50); do [ -S "$dir/native" ] && break; sleep 0.1; done
"$@"
status=$?
kill "$pulse" 2>/dev/null
wait "$pulse" 2>/dev/null
rm -rf "$dir"
exit $status

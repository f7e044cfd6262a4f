#!/bin/sh
# Runs one batch command (CommandLine) on the install tree: $NCHOME when set, else the one the
# build lays out in target/nchome. With -file, the output goes to ism/log/commandline.log.
here=$(cd "$(dirname "$0")" && pwd)
NCHOME=${NCHOME:-$here/target/nchome}
run() {
	java -cp "$here/target/classes" -Dpropsfile="$NCHOME/ism/ismserver/ismserver.props" CommandLine "$@"
}
if [ "$1" = "-file" ]; then
	run "$@" >>"$NCHOME/ism/log/commandline.log" 2>&1
else
	run "$@"
fi

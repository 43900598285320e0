#!/usr/bin/env bash
# generate-sources step: target/src-in = src/main/java (symbolic links) less the pom's left-out list
# (patterns relative to src/main/java, ** allowed). Both kotlinc and javac compile target/src-in.
set -euo pipefail
basedir=$1; target=$2; left_out=${3:-}
rm -rf "$target/src-in" && mkdir -p "$target/src-in"
cp -rs "$basedir/src/main/java/." "$target/src-in/"
shopt -s globstar nullglob
cd "$target/src-in"
n=0
for p in $left_out; do
  for f in $p; do rm -rf "$f"; n=$((n + 1)); done
done
find . -type d -empty -delete
echo "[sources] $(find . -type l | wc -l) files in the build, $n left-out entries removed"

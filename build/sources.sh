#!/usr/bin/env bash
# Links src/main/java and stubs/java into target/included-sources, less the files that build/excluded-sources.txt
# lists (one path a line, from the project's root; # starts a comment). Both compilers read only
# the linked tree, so a listed file is left out of the Kotlin and the Java build alike.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/included-sources
rm -rf "$out"; mkdir -p "$out"
cp -rs "$PWD/src/main/java/." "$out/"
# the stand-ins for libraries and device parts that cannot be had (stubs/java) compile with the app
cp -rs "$PWD/stubs/java/." "$out/"
if [ -f build/excluded-sources.txt ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/excluded-sources.txt | while read -r f; do
    if [ -n "$f" ]; then rm -f "$out/${f#src/main/java/}"; fi
  done
fi
# protoc's output (generated-sources/protobuf/java) loses each file whose class the first commit
# holds in src/main/java, so that the first commit's copy is the one compiled.
gen=target/generated-sources/protobuf/java
if [ -d "$gen" ]; then
  (cd "$gen" && find . -name '*.java') | while read -r f; do
    if [ -f "src/main/java/$f" ]; then rm -f "$gen/$f"; fi
  done
fi
exit 0

#!/usr/bin/env bash
# Turns the AIDL interfaces of src/main/aidl into Java under target/generated-sources/aidl (a source
# root of both compilers) with Debian's aidl. Files that only declare a parcelable give no code.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/generated-sources/aidl
rm -rf "$out"; mkdir -p "$out"
find src/main/aidl -name '*.aidl' | while read -r f; do
  grep -q '^interface\|^oneway interface' "$f" && aidl --lang=java -I src/main/aidl -o "$out" "$f"
done
exit 0

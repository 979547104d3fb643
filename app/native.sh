#!/bin/bash
# Builds the JNI library libPlayerExample.so from every C file under ../stubs/native (run from the
# app module's folder). The tests find it through -Djava.library.path=target/native.
set -euo pipefail
shopt -s nullglob
sources=(../stubs/native/*.c)
if [ ${#sources[@]} -eq 0 ]; then echo "native.sh: no C file under stubs/native" >&2; exit 1; fi
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o target/native/libPlayerExample.so \
  "${sources[@]}" -lm

#!/usr/bin/env python3
"""Rebuilds build/not-yet-built.txt: compiles, leaves out each file that has an error, and repeats
until the rest compiles. `--fresh` starts from an empty list (after gaps were filled)."""
import os, re, subprocess, sys
LIST = "build/not-yet-built.txt"
out = set() if "--fresh" in sys.argv else {l.strip() for l in open(LIST) if l.strip()}
pat = re.compile(r"\[ERROR\] (?:file://)?/\S*?/target/included-src/(\S+?\.(?:kt|java))[:\[]\S*\s*(.*)")
WHY = "build/why-not-built.txt"
why = dict(l.rstrip("\n").split(": ", 1) for l in open(WHY) if ": " in l) if os.path.exists(WHY) and "--fresh" not in sys.argv else {}
os.makedirs("target", exist_ok=True)
log = open("target/fixpoint-errors.log", "w")  # every round's errors, to grep for a name
while True:
    open(LIST, "w").write("".join(p + "\n" for p in sorted(out)))
    # the app's old classes go first, so nothing compiles against a class whose source is left out
    subprocess.run("rm -rf target/classes/unnamed target/classes/stubs target/classes/org/valvanix "
                   "target/classes/com/norreno target/classes/com/velretia target/classes/com/*.class", shell=True)
    r = subprocess.run(["mvn", "-B", "-o", "-q", "compile"], capture_output=True, text=True)
    log.write(r.stdout + r.stderr)
    found = pat.findall(re.sub(r"\n\s*symbol:\s*", " ", r.stdout + r.stderr))
    bad = {f for f, _ in found} - out
    for f, msg in reversed(found):
        if f in bad:
            why[f] = msg.strip()
    print(f"left out {len(out)}, failing now {len(bad)}", flush=True)
    if r.returncode == 0:
        open(WHY, "w").write("".join(f"{p}: {why.get(p, '')}\n" for p in sorted(out)))
        break
    if not bad:
        sys.exit((r.stdout + r.stderr)[-3000:])
    out |= bad

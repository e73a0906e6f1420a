#!/usr/bin/env python3
"""Stand-in for the app's server, which can't be had here.

Serves the files of a data folder (stubs/data unless one is given) over HTTP on this machine, at the
address of the app's string resource server_base_url: the splash ads (ads.json, with the images it
names) and the home list (home.json).

    python3 stubs/server.py [port, default 8731] [data folder]
"""
import functools
import http.server
import os
import sys

port = int(sys.argv[1]) if len(sys.argv) > 1 else 8731
root = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory=root)
http.server.ThreadingHTTPServer(("localhost", port), handler).serve_forever()

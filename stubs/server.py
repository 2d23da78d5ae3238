#!/usr/bin/env python3
"""Stand-in for the wallpaper server (not part of this project): pages of wallpapers.json at
/wallpapers?page=N, 400 for a page that is not a positive number, and the files in files/.
Run: python3 stubs/server.py [port]   (127.0.0.1:8080 by default)
"""
import json
import os
import sys
from http.server import HTTPServer, SimpleHTTPRequestHandler
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
PAGE_SIZE = 3
with open(os.path.join(HERE, 'wallpapers.json'), encoding='utf-8') as f:
    DATA = json.load(f)


class Handler(SimpleHTTPRequestHandler):
    def __init__(self, *args, **kwargs):
        super().__init__(*args, directory=os.path.join(HERE, 'files'), **kwargs)

    def do_GET(self):
        url = urlparse(self.path)
        if url.path != '/wallpapers':
            return super().do_GET()
        page = parse_qs(url.query).get('page', [''])[0]
        if not page.isdigit() or int(page) < 1:
            return self.send_error(400, 'page must be a positive number')
        start = (int(page) - 1) * PAGE_SIZE
        body = json.dumps({'images': DATA['images'][start:start + PAGE_SIZE], 'biZhiText': DATA['biZhiText'],
                           'ossDomain': 'http://127.0.0.1:%d/' % PORT}, ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


HTTPServer(('127.0.0.1', PORT), Handler).serve_forever()
